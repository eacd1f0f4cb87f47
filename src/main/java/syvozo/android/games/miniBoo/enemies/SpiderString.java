package syvozo.android.games.miniBoo.enemies;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class SpiderString extends Particle2D
{
	final Vector2D tempPos = new Vector2D();	
	Particle2D start, end;
		
	public SpiderString(GLScreen screen, Particle2D start, Particle2D end)
	{		
		super(screen);
		
		this.start	= start;
		this.end = end;
		
		type = start.type;
		texRegion = Assets.spiderStringTR;
		
		if(texRegion == null)
			Log.d("spider string", "texRegion NULL");
		
		if(screen == null)
			Log.d("spider string", "screen NULL");			
		
		size.set(texRegion.width/screen.unitScale, 1);
		// Zero length until setLength() runs.
		scaling.y = 0;
		pivot.set(0f,0.5f);
		pos.set(start.pos);
	}

	@Override
	public void init() 
	{
		setLength();
		
		// If either end is inactive, active is left as it was.
		if(start.active && end.active)
		{			
			active = true;
		}
	}


	@Override
	public void update(float deltaTime) 
	{
		// The string drops when either end goes inactive or when start is DEAD.
		if(!start.active || start.gameState == DEAD || !end.active)
			active = false;		
		else
		{
			pos.set(start.pos);
			setLength();						
		}
	}
	
	private void setLength()
	{
		switch (type)
		{
			// For a spider, once the start's box origin.y is below camera end.y, the end is
			// pinned to the camera's vertical middle.
			case CharObjects.SPIDER:
			{
				if(start.boundingBox.origin.y < world.camera.end.y)
				{
					end.pos.y = world.camera.origin.y + world.camera.halfHeight;
				}
			}break;
		}
		
		dir.set(end.pos).sub(start.pos);
			
		// Offset by 90 because the length goes into the y scale; the texture height is 1.
		angle = dir.angle()+90;
		scaling.y = dir.length();
	}
	
	
	
}
