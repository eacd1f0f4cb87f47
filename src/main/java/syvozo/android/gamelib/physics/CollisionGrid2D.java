/*
 * Divides the world into square cells stored row by row and maps each of a particle's four shape
 * points to a cell index, so particles can be matched only against others sharing a cell.
 * setGridCell writes those indices into the particle's cells array, removeGridCell drops the
 * particle from those cells' content lists, and getCellContent merges the particles listed in them
 * into a single reused list. A negative index in cells means no cell, and clearAllGridCells sets
 * every content list to null.
 */
package syvozo.android.gamelib.physics;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.particle.Particle2D;

import java.util.ArrayList;
import java.util.List;

public class CollisionGrid2D {
	
	
    public float gridMultiplicator;
    public float gridCellSize;
    public int gridXTiles;
    public int gridYTiles;
    public int gridCount;
    public GridCell[] gridCell;
    World2D world;
    public int maxCellContent = 0;
    
    List<Particle2D> collObjectList = new ArrayList<Particle2D>();
    
    GridCell cell;
    
    public CollisionGrid2D(World2D world, float cellSize){
    	this.world = world;
    	this.gridCellSize = cellSize;
    	this.gridMultiplicator = 1f / gridCellSize;
    	// One tile is added before truncation, so a part-covered edge strip still gets cells: a
    	// world 100 wide with cell size 10 gives 11 tiles.
    	this.gridXTiles = (int)( world.size.x * gridMultiplicator + 1);
    	this.gridYTiles = (int)( world.size.y * gridMultiplicator + 1);
		this.gridCount = this.gridXTiles * this.gridYTiles;
		this.gridCell = new GridCell[this.gridCount];
		
		Log.d("grid - int ", "world size: " + world.size);
		Log.d("grid - int ", "gridCellSize: " + this.gridCellSize);
		Log.d("grid - int ", "gridMultiplicator: " + this.gridMultiplicator);
		Log.d("grid - int ", "gridXTiles: " + this.gridXTiles);
		Log.d("grid - int ", "gridYTiles: " + this.gridYTiles);
		Log.d("grid - int ", "gridCount: " + this.gridCount);
		int i = 0;
	    // Cells are filled row by row, so index i equals x + gridXTiles * y, the same layout
	    // calcGridCell uses; as written, row holds the x tile and column holds the y tile.
	    for (int y = 0; y < this.gridYTiles; y++)
	    {
	        for (int x = 0; x < this.gridXTiles; x++)
	        {
	        	this.gridCell[i] = new GridCell();
	        	this.gridCell[i].ID = i;
	            this.gridCell[i].row = x;
	            this.gridCell[i].column = y;
	            this.gridCell[i].x1 = (float)x * cellSize;
	            this.gridCell[i].x2 = this.gridCell[i].x1 + cellSize;
	            this.gridCell[i].y1 = (float)y * cellSize;
	            this.gridCell[i].y2 = this.gridCell[i].y1 + cellSize;
	            i++;
	        }
	    }
	    Log.d("grid - int ", "gridCells: " + i);
	    
    }
    
    /**
     * Each coordinate is truncated to its tile before the row is counted. With cell size 10, 11
     * tiles wide and point (25,35), the cell is column 2 of row 3: 2 + 11 * 3 = 35. Results can be
     * negative, and callers treat a negative index as no cell.
     */
    public int calcGridCell(float x, float y)
    {
        x *= this.gridMultiplicator;
        y *= this.gridMultiplicator;
        return (int) x + this.gridXTiles * (int) y;
    }
    
    public void setGridCell(Particle2D p)
    {
	    if (p != null)
	    {
	        for (int i = 0; i < 4; i++)
	        {	
	        	p.cells[i] = -1;
	            p.cells[i] = calcGridCell(p.shape.points[i].x, p.shape.points[i].y);
            	// Only the upper bound is checked here, since a negative result already counts as
            	// no cell.
            	if (p.cells[i] >= this.gridCount){
            		// point lies outside the grid
            		p.cells[i] = -1;
 	            }
	        }
	    }
    }
    
    /**
     * Takes the particle out of each cell it touches; the other particles listed there stay.
     */
    public void removeGridCell(Particle2D p)
    {
	    for (int i = 0; i < 4; i++)
	    {
	        if (p.cells[i] >= 0)
	        {
	            // Content is null after clearAllGridCells, so the removal is skipped for such
	            // cells.
	            if (gridCell[p.cells[i]].content != null)
	            	gridCell[p.cells[i]].content.remove(p);
	            p.cells[i] = -1;
	        }
	    }
    }

    /**
     * Resets the particle's stored indices without taking it out of any cell list.
     */
    public void clearSpriteGridCell(Particle2D p)
    {
        for (int i = 0; i < 4; i++)
        {
            p.cells[i] = -1;
        }
    }
    
    public void clearAllGridCells()
    {
		for (GridCell cell : gridCell) 
		{
			cell.content = null;
		}
    }

    public List<Particle2D> getCellContent(Particle2D p)
    {
        // The same list object is cleared and returned on every call, so a caller must finish with
        // one result before asking again.
        collObjectList.clear();

        for (int i = 0; i < 4; i++)
        {
            // Points often share a cell, so an index equal to one already seen for an earlier
            // point is skipped; for example, cells 5, 5, 6, 6 visit only 5 and 6.
            if (p.cells[i] >= 0)
            {
                // skip cells already visited for an earlier point
                if (i == 1 && p.cells[i] == p.cells[i - 1])
                {
                    continue;
                }
                else if (i == 2 && (p.cells[i] == p.cells[i - 2] || p.cells[i] == p.cells[i - 1]))
                {
                    continue;
                }
                else if (i == 3 && (p.cells[i] == p.cells[i - 3] || p.cells[i] == p.cells[i - 2] || p.cells[i] == p.cells[i - 1]))
                {
                    continue;
                }
                cell = world.collisionGrid.gridCell[p.cells[i]];
            }
            else
            {
                continue;
            }

            boolean stop;
            // Particles are compared by ID, so one listed in both cell 5 and cell 6 is added once.
            for (Particle2D cellObj : cell.content)
            {

                stop = false;
                int length = this.collObjectList.size();
                for (int j = 0; j < length; j++)
                {
                    if (this.collObjectList.get(j).ID == cellObj.ID)
                    {
                        stop = true;
                        break;
                    }
                }
                if (stop == false)
                    {
                    	collObjectList.add(cellObj);
                    	
                    }
            }
        }
        return collObjectList;
    }

    /**
     * Returns true when any of collObj's valid cell indices equals one of p's four; collObj's -1
     * entries are skipped, so two particles with no cells never match.
     */
    public boolean checkCellContent(Particle2D p, Particle2D collObj)
    {
        for (int i = 0; i < 4; i++)
        {
            if (collObj.cells[i] >= 0)
            {
                if (collObj.cells[i] == p.cells[0] ||
                    collObj.cells[i] == p.cells[1] ||
                    collObj.cells[i] == p.cells[2] ||
                    collObj.cells[i] == p.cells[3])
                {
                    return true;
                }
            }
        }
        return false;
    }

    
     
    
    @Override
    public String toString(){
    	return this.gridXTiles+" x "+this.gridYTiles+" cellSize: "+this.gridCellSize;
    }
}
