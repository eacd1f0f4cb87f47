package syvozo.android.gamelib.gfx;

import com.badlogic.gdx.graphics.GL10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Vertex and index arrays for GL10 client-side drawing. Each vertex is interleaved as x,y, then
 * r,g,b,a when hasColor, then u,v when hasTexCoords, in direct native-order buffers.
 */
public class GLVertices {

	final GL10 gl;
	final boolean hasColor;
	final boolean hasTexCoords;
	/** Bytes per vertex, the stride of every pointer. */
	final int vertexSize;
	final FloatBuffer vertices;
	/** Null when maxIndices is 0; draw then uses glDrawArrays. */
	final ShortBuffer indices;

	public GLVertices(GL10 gl, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
		this.gl = gl;
		this.hasColor = hasColor;
		this.hasTexCoords = hasTexCoords;
		vertexSize = (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0)) * 4;

		vertices = ByteBuffer.allocateDirect(maxVertices * vertexSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = maxIndices > 0 ? ByteBuffer.allocateDirect(maxIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer() : null;
	}

	public void setVertices(float[] vertices, int offset, int length) {
		this.vertices.clear();
		this.vertices.put(vertices, offset, length);
		this.vertices.flip();
	}

	public void setIndices(short[] indices, int offset, int length) {
		this.indices.clear();
		this.indices.put(indices, offset, length);
		this.indices.flip();
	}

	/** Enables the client states this layout has and points them into the vertex buffer. */
	public void bind() {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);

		if (hasColor) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			vertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
		}

		if (hasTexCoords) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			vertices.position(hasColor ? 6 : 2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		}
		vertices.position(0);
	}

	/** Draws count indices (or vertices, without indices) starting at offset. */
	public void draw(int primitiveType, int offset, int count) {
		if (indices != null) {
			indices.position(offset);
			gl.glDrawElements(primitiveType, count, GL10.GL_UNSIGNED_SHORT, indices);
			indices.position(0);
		} else {
			gl.glDrawArrays(primitiveType, offset, count);
		}
	}

	/**
	 * Draws the same geometry in one flat colour, ignoring the vertex colours. The texture stays
	 * bound, so a shadow keeps its sprite's alpha shape. Leaves everything bound for a following
	 * draw, with the colour back to white.
	 */
	public void drawShadows(int primitiveType, int offset, int count, float r, float g, float b, float a) {
		if (hasColor)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColor4f(r, g, b, a);
		draw(primitiveType, offset, count);
		if (hasColor)
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColor4f(1, 1, 1, 1);
	}

	/** Disables the client states that bind enabled. */
	public void unbind() {
		if (hasTexCoords)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasColor)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
