package app.particles;

import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

import com.tortadex.wallpaper.GLWallpaperService;
import com.welrovan.os14.launcher.R;

import render.GLRenderer;

/**
 * The particle live wallpaper. Its style is the string {@link #KEY_STYLE} in the SharedPreferences
 * {@link #PREFERENCES} ({@link #STYLE_EMITTER} when unset); each style gives the engine its
 * particle factory and image.
 */
public class ParticleWallpaperService extends GLWallpaperService {

    public static final String PREFERENCES = "particle_wallpaper";
    public static final String KEY_STYLE = "particle_style";
    public static final String STYLE_EMITTER = "emitter";
    private static final int PARTICLE_COUNT = 40;

    @Override
    public Engine onCreateEngine() {
        return new ParticleEngineWallpaper();
    }

    /** A particle engine for the style now stored in the preferences. */
    ParticleEngine newParticleEngine() {
        String style = getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(KEY_STYLE, STYLE_EMITTER);
        switch (style) {
            case "alt":
                return newParticleEngine(new AltParticleFactory(), R.drawable.particle_alt);
            case "burst":
                return newParticleEngine(new BurstParticleFactory(), R.drawable.particle_burst);
            case "burst1":
                return newParticleEngine(new BurstType1ParticleFactory(), R.drawable.particle_burst);
            case "spark0":
            case "spark1":
                return newParticleEngine(new SparkParticleFactory(style.charAt(5) - '0'), R.drawable.particle_spark);
            case "curved":
                return newParticleEngine(new CurvedParticleFactory(), R.drawable.particle_curved);
            case "drift":
                return newParticleEngine(new DriftParticleFactory(), R.drawable.particle_drift);
            case "shake":
                return newParticleEngine(new ShakeParticleFactory(), R.drawable.particle_shake);
            case "multimode0":
            case "multimode1":
            case "multimode2":
                return newParticleEngine(new MultiModeParticleFactory(style.charAt(9) - '0'), R.drawable.particle_multimode);
            case "variant0":
            case "variant1":
            case "variant2":
                return newParticleEngine(new VariantParticleFactory(style.charAt(7) - '0'), R.drawable.particle_variant);
            default:
                return newParticleEngine(new DefaultParticleFactory(), R.drawable.particle_emitter);
        }
    }

    private ParticleEngine newParticleEngine(ParticleEngine.ParticleFactory factory, int drawable) {
        Drawable image = getDrawable(drawable);
        return new ParticleEngine(factory, new int[] {drawable},
                new int[] {image.getIntrinsicWidth(), image.getIntrinsicHeight()}, PARTICLE_COUNT);
    }

    /** The wallpaper's GL engine: its renderer draws the particles of the stored style. */
    final class ParticleEngineWallpaper extends GLEngine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Version and config must be set before the renderer, which starts the GL thread.
            setEglContextVersion();
            setEglConfig();
            setRenderer(new GLRenderer(getResources(), newParticleEngine()));
        }
    }
}
