/*
 * Checks ParticleWallpaperService under Robolectric in two ways. The first is that its wallpaper
 * engine sets up a GLSurfaceView for OpenGL ES 2 with a config chooser and a GLRenderer, pauses
 * and resumes it with visibility, and stops its GL thread when destroyed. The second is that the
 * style stored in the service preferences picks the particle factory, which the renderer then
 * advances from the simulated clock. A custom shadow replaces GLSurfaceView's onPause and onResume
 * so that the last call can be read from a flag. Private fields are read by reflection, so their
 * names must match the ones used here.
 */
package app.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import render.GLRenderer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParticleWallpaperServiceTest.ShadowPausingGLSurfaceView.class)
public class ParticleWallpaperServiceTest {

    /** Records whether the GL view was last paused or resumed. */
    @Implements(GLSurfaceView.class)
    public static class ShadowPausingGLSurfaceView extends ShadowGLSurfaceView {
        /**
         * Starts false and holds whichever of pause or resume was called last.
         */
        boolean paused;

        @Implementation
        protected void onPause() {
            paused = true;
        }

        @Implementation
        protected void onResume() {
            paused = false;
        }
    }

    /**
     * The service is built and created anew for each test instance.
     */
    private final ParticleWallpaperService service =
            Robolectric.buildService(ParticleWallpaperService.class).create().get();

    @Test
    public void engineSetsUpGlFollowsVisibilityAndDetachesWhenDestroyed() throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        // Throws IllegalStateException if the renderer were set before the version or the config.
        engine.onCreate(engine.getSurfaceHolder());
        GLSurfaceView view = ReflectionHelpers.getField(engine, "glSurfaceView");
        // The client version is read back as 2, and a config chooser is present.
        assertEquals(2, (int) ReflectionHelpers.getField(view, "mEGLContextClientVersion"));
        assertNotNull(ReflectionHelpers.getField(view, "mEGLConfigChooser"));
        assertTrue(ReflectionHelpers.getField(view, "mRenderer") instanceof GLRenderer);
        Thread glThread = ReflectionHelpers.getField(view, "mGLThread");
        // The GL thread exists and is running once onCreate has set the renderer.
        assertTrue(glThread.isAlive());

        ShadowPausingGLSurfaceView shadow = Shadow.extract(view);
        // Hiding the wallpaper pauses the view, and showing it again resumes the view.
        engine.onVisibilityChanged(false);
        assertTrue(shadow.paused);
        engine.onVisibilityChanged(true);
        assertFalse(shadow.paused);

        engine.onDestroy();
        // The join waits at most 5 s, so a GL thread that never stops fails the next assertion
        // instead of hanging the run.
        glThread.join(5000);
        assertFalse(glThread.isAlive());
    }

    @Test
    public void storedStyleGivesTheEngineItsFactoryAndTheRendererDrivesIt() {
        // No style is stored yet, so the default factory is used, and it makes EmitterParticle
        // instances.
        ParticleEngine engine = service.newParticleEngine();
        engine.setSize(480, 800);
        engine.update(0);
        assertTrue(engine.getParticles().get(0) instanceof EmitterParticle); // the default style

        // "multimode2" selects MultiModeParticle with variant 2, starting at y 400 and size 32 in
        // the 480 × 800 area.
        service.getSharedPreferences(ParticleWallpaperService.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ParticleWallpaperService.KEY_STYLE, "multimode2").commit();
        engine = service.newParticleEngine();
        GLRenderer renderer = new GLRenderer(service.getResources(), engine);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        // The first frame creates the particle without advancing it.
        renderer.onDrawFrame(null);
        Particle particle = engine.getParticles().get(0);
        assertEquals(2, ((MultiModeParticle) particle).variant);
        assertEquals(400f, particle.posY, 0.01f);
        assertEquals(32f, particle.size, 0.01f);

        // 50 ms of simulated time advances the particle by exactly 50.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        renderer.onDrawFrame(null);
        assertEquals(50, particle.elapsedTime);
        assertTrue(particle.posY < 400f);
        // After a long pause a frame advances no more than 100 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        renderer.onDrawFrame(null);
        // A 10 s gap adds only 100 ms, so 50 + 100 = 150, because a single frame is capped at 100
        // ms.
        assertEquals(150, particle.elapsedTime);
    }
}
