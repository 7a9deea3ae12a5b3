/*
 * Draws one picture through a rippling water surface with libgdx. create builds a fixed grid mesh
 * whose positions fill the unit square, drawn through a 0..1 orthographic projection. Each render
 * steps the height field once, turns its slopes into texture coordinates, copies them into the
 * vertex array and uploads it. Touches reach drop, home-screen scrolling reaches offsetChange, and
 * resize only records the screen size that touches are mapped with.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * The wallpaper picture seen through water. The water is a height field on a COLS x ROWS grid over
 * the screen; a touch drops a ripple that spreads as rings and dies away, and each grid point's
 * texture coordinate shifts with the local slope so the picture bends under the ripples. The
 * picture scrolls with the home screen's xOffset.
 */
public class WaterRipplesParticule extends InputAdapter implements ApplicationListener {

	static final int COLS = 32;
	static final int ROWS = 48;
	/** Share of a wave's height kept at each step. */
	static final float DAMPING = 0.97f;
	static final float DROP_DEPTH = 1f;
	/** Texture shift for a unit of slope. */
	static final float REFRACTION = 0.02f;
	/** Share of the picture's width on screen; the rest is reached by scrolling. */
	static final float VISIBLE = 0.5f;

	/**
	 * Row-major with index y * COLS + x, and row 0 at the bottom of the screen. step swaps this
	 * array with previous, so a reference kept across a step points at stale data.
	 */
	float[] height = new float[COLS * ROWS];
	/**
	 * Heights from one step back; step overwrites it with the new heights and then swaps.
	 */
	private float[] previous = new float[COLS * ROWS];
	/**
	 * u and v for each grid point, rebuilt by updateTexCoords.
	 */
	final float[] texCoords = new float[COLS * ROWS * 2];
	float xOffset;
	boolean touch;

	/**
	 * Starts at 1 so touchDown can't divide by zero before the first resize.
	 */
	private int screenWidth = 1;
	private int screenHeight = 1;
	private Texture texture;
	private ShaderProgram shader;
	private Mesh mesh;
	/** Per grid point: x, y, colour, u, v. */
	private final float[] vertices = new float[COLS * ROWS * 5];
	/**
	 * Grid positions run from 0 to 1, so this maps the whole grid onto the whole viewport whatever
	 * the screen size.
	 */
	private final Matrix4 projection = new Matrix4().setToOrtho2D(0, 0, 1, 1);

	public WaterRipplesParticule(Context context) {
		onSharedPreferenceChanged(context.getSharedPreferences(LW.SHARED_PREFS_NAME,
				Context.MODE_PRIVATE), "touch");
	}

	/**
	 * Rereads the touch flag whatever key changed, and defaults to true when it was never set.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		touch = sharedPreferences.getBoolean("touch", true);
	}

	/**
	 * Only xOffset is kept; it shows up at the next updateTexCoords.
	 */
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		this.xOffset = xOffset;
	}

	@Override
	public void create() {
		texture = new Texture(Gdx.files.internal("wallpaper.png"));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		shader = SpriteBatch.createDefaultShader();
		// One vertex per grid point and two triangles per cell: 31 * 47 cells * 6 = 8742 indices.
		mesh = new Mesh(false, COLS * ROWS, (COLS - 1) * (ROWS - 1) * 6,
				new VertexAttribute(Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
		short[] indices = new short[(COLS - 1) * (ROWS - 1) * 6];
		int k = 0;
		for (int y = 0; y < ROWS - 1; y++) {
			for (int x = 0; x < COLS - 1; x++) {
				// Lower-left corner of the cell; the largest index, 1535, fits in a short.
				short i = (short) (y * COLS + x);
				indices[k++] = i;
				indices[k++] = (short) (i + 1);
				indices[k++] = (short) (i + COLS);
				indices[k++] = (short) (i + 1);
				indices[k++] = (short) (i + COLS + 1);
				indices[k++] = (short) (i + COLS);
			}
		}
		mesh.setIndices(indices);
		// Position and colour never change, so render rewrites only u and v. For example, i = 33
		// is column 1, row 1, at (1/31, 1/47).
		for (int i = 0; i < COLS * ROWS; i++) {
			vertices[5 * i] = (i % COLS) / (float) (COLS - 1);
			vertices[5 * i + 1] = (i / COLS) / (float) (ROWS - 1);
			vertices[5 * i + 2] = Color.WHITE_FLOAT_BITS;
		}
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	@Override
	public void render() {
		// Order matters: the slopes must come from the heights just stepped.
		step();
		updateTexCoords();
		for (int i = 0; i < COLS * ROWS; i++) {
			vertices[5 * i + 3] = texCoords[2 * i];
			vertices[5 * i + 4] = texCoords[2 * i + 1];
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		texture.bind(0);
		shader.bind();
		shader.setUniformMatrix("u_projTrans", projection);
		shader.setUniformi("u_texture", 0);
		mesh.setVertices(vertices);
		mesh.render(shader, GL20.GL_TRIANGLES);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		texture.dispose();
		shader.dispose();
		mesh.dispose();
	}

	/** A touch drops a ripple under the finger, unless the touch setting is off. */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!touch)
			return false;
		// Screen y counts down from the top, so it is flipped, and integer division truncates. On
		// 480x800, a touch at (240, 400) gives x = 240 * 31 / 480 = 15 and y = 400 * 47 / 800 =
		// 23.
		drop(screenX * (COLS - 1) / screenWidth, (screenHeight - screenY) * (ROWS - 1) / screenHeight);
		return true;
	}

	/** Pushes the water down at grid point (x, y); y counts up from the bottom of the screen. */
	void drop(int x, int y) {
		// Clamped to inner points because step never moves the border, so a drop there would never
		// spread.
		x = Math.max(1, Math.min(COLS - 2, x));
		y = Math.max(1, Math.min(ROWS - 2, y));
		height[y * COLS + x] -= DROP_DEPTH;
	}

	/**
	 * One step of the water: each inner point takes half the sum of its four neighbours less its
	 * height a step before, then loses a little to damping. The border stays flat.
	 */
	void step() {
		for (int y = 1; y < ROWS - 1; y++) {
			for (int x = 1; x < COLS - 1; x++) {
				int i = y * COLS + x;
				// Each cell reads previous only at its own index before writing it, so the array
				// can be updated in place. After a drop of -1 at the centre, each of its
				// neighbours becomes (-1 / 2 - 0) * 0.97 = -0.485, and the centre becomes 0.
				previous[i] = ((height[i - 1] + height[i + 1] + height[i - COLS] + height[i + COLS]) / 2
						- previous[i]) * DAMPING;
			}
		}
		// The new heights become current, and the old current ones become the step back for the
		// next call.
		float[] swap = height;
		height = previous;
		previous = swap;
	}

	/**
	 * Each grid point's place on the picture, scrolled by xOffset, shifted by the water's slope
	 * there.
	 */
	void updateTexCoords() {
		for (int y = 0; y < ROWS; y++) {
			for (int x = 0; x < COLS; x++) {
				int i = y * COLS + x;
				// Left minus right neighbour. At the edges the clamped index is the point itself,
				// so the difference there is one-sided.
				float dx = height[y * COLS + Math.max(0, x - 1)] - height[y * COLS + Math.min(COLS - 1, x + 1)];
				float dy = height[Math.max(0, y - 1) * COLS + x] - height[Math.min(ROWS - 1, y + 1) * COLS + x];
				// xOffset slides the visible half across the picture: at 0 the screen shows u from
				// 0 to 0.5, and at 1 it shows 0.5 to 1. With xOffset 0.75, the right edge (x = 31)
				// gets 0.375 + 0.5 = 0.875 before the slope shift.
				texCoords[2 * i] = xOffset * (1 - VISIBLE) + VISIBLE * x / (COLS - 1) + dx * REFRACTION;
				// Flipped so the bottom row (y = 0) samples v = 1, putting the picture's top (v =
				// 0) at the top of the screen.
				texCoords[2 * i + 1] = 1 - y / (float) (ROWS - 1) + dy * REFRACTION;
			}
		}
	}
}
