/*
 * Runs on the GL thread in the order GLSurfaceView calls it. onSurfaceCreated builds the shader
 * program, uploads one texture per drawable the engine lists and sets premultiplied blending;
 * onSurfaceChanged sets the projection and tells the engine the size; onDrawFrame steps the engine
 * by the time since the previous frame and draws each particle with the one shared quad, its own
 * matrix, texture and alpha. The texture map, attribute handles and matrices are state shared
 * between these calls.
 */
package render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.SparseIntArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.particles.Particle;
import app.particles.ParticleEngine;

/**
 * The particle wallpaper's renderer (OpenGL ES 2.0): sizes the {@link ParticleEngine} to the
 * surface and, each frame, advances it and draws every live particle as a textured quad of its
 * image, placed about the centre of the surface (y downwards), turned, scaled and faded.
 */
public class GLRenderer implements GLSurfaceView.Renderer {

    /**
     * aPosition runs from -0.5 to 0.5, so adding 0.5 gives texture coordinates 0 to 1; with y
     * pointing down, the quad's top edge samples t = 0, the bitmap's first row, so images are
     * drawn upright.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
            + "attribute vec2 aPosition;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  vTexCoord = aPosition + 0.5;\n"
            + "  gl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);\n"
            + "}\n";
    // Bitmaps are uploaded with premultiplied alpha, so the whole colour is scaled by the alpha.
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform float uAlpha;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord) * uAlpha;\n"
            + "}\n";
    /** A unit square about the origin, as a triangle strip. */
    private static final float[] QUAD = {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f};
    /** The most one frame advances the particles, so a frame after a pause does not jump. */
    private static final long MAX_FRAME_MILLIS = 100;

    private final Resources resources;
    private final ParticleEngine engine;
    /**
     * Maps a drawable resource id to its GL texture name; get gives 0, no texture, for an id that
     * was never uploaded.
     */
    private final SparseIntArray textures = new SparseIntArray();
    /**
     * These three arrays are reused for every particle of every frame, so drawing allocates
     * nothing.
     */
    private final float[] projection = new float[16];
    private final float[] model = new float[16];
    private final float[] matrix = new float[16];
    private final FloatBuffer quad;
    private int program;
    private int positionHandle;
    private int matrixHandle;
    private int alphaHandle;
    /**
     * Zero until the first frame, which therefore advances the engine by 0.
     */
    private long lastFrameTime;

    public GLRenderer(Resources resources, ParticleEngine engine) {
        this.resources = resources;
        this.engine = engine;
        // Four bytes per float, in a direct buffer of native order, the form glVertexAttribPointer
        // reads from.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        alphaHandle = GLES20.glGetUniformLocation(program, "uAlpha");
        // A new context has no textures: each image is loaded again.
        textures.clear();
        int[] ids = new int[1];
        for (int drawable : engine.getDrawables()) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, drawable);
            // One texture name per drawable; if an id is listed twice, the later upload replaces
            // the map entry.
            GLES20.glGenTextures(1, ids, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The pixels now live in the GL texture, so the bitmap's memory is freed right away.
            bitmap.recycle();
            textures.put(drawable, ids[0]);
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE for the source suits premultiplied colour: the shader has already scaled the
        // colour by alpha, and the framebuffer keeps 1 - alpha of what was there.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Origin at the centre, y downwards; the depth range leaves room for quads turned about x or y.
        float depth = Math.max(width, height);
        // Left -w/2, right w/2, bottom h/2, top -h/2: a 1080×1920 surface spans x -540 to 540 and
        // y -960 to 960, with y = -960 at the top edge.
        Matrix.orthoM(projection, 0, -width / 2f, width / 2f, height / 2f, -height / 2f, -depth, depth);
        // The engine gets the same pixel size, so particle positions are pixels measured from the
        // centre.
        engine.setSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        long now = SystemClock.uptimeMillis();
        // Example: frames at 1000 and 1016 ms step 16 ms; a frame at 5000 ms right after the one
        // at 1016 ms steps only 100 ms.
        engine.update(lastFrameTime == 0 ? 0 : Math.min(now - lastFrameTime, MAX_FRAME_MILLIS));
        lastFrameTime = now;
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, quad);
        // Particles are drawn in the order the engine returns them, later ones over earlier ones,
        // as no depth test is enabled.
        for (Particle particle : engine.getParticles()) {
            Matrix.setIdentityM(model, 0);
            // Applied to a vertex in reverse order: the unit quad is first scaled (size 40 with
            // scaleX 1.5 gives 60 px wide), then turned about an axis through its own centre, then
            // moved to its position.
            Matrix.translateM(model, 0, particle.posX, particle.posY, 0f);
            Matrix.rotateM(model, 0, particle.rotation,
                    particle.rotationAxisX, particle.rotationAxisY, particle.rotationAxisZ);
            Matrix.scaleM(model, 0, particle.size * particle.getScaleX(), particle.size * particle.getScaleY(), 1f);
            Matrix.multiplyMM(matrix, 0, projection, 0, model, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures.get(particle.drawable));
            GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
            // Alpha outside 0 to 1 is clamped, so 1.3 draws as 1 and -0.2 as 0.
            GLES20.glUniform1f(alphaHandle, Math.max(0f, Math.min(1f, particle.alpha)));
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glDisableVertexAttribArray(positionHandle);
    }

    /**
     * Creates and compiles one shader of the given type and returns its name for glAttachShader.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
