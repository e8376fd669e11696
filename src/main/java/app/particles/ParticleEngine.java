package app.particles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a wallpaper's particles: makes them through its {@link ParticleFactory}, one per frame up
 * to its count, advances them frame by frame, starts again those that repeat and drops the others
 * when they expire.
 */
public class ParticleEngine {

    /** Makes one particle of a kind; the arguments are those of {@link Particle}'s constructors. */
    public abstract static class ParticleFactory {
        public abstract Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text);
    }

    private final ParticleFactory factory;
    private final int[] drawables;
    private final int[] sizes;
    private final int count;
    private final List<Particle> particles = new ArrayList<>();
    private int width;
    private int height;

    /**
     * @param drawables the particle images
     * @param sizes     the images' size as {width, height} in pixels
     * @param count     how many particles are kept at once
     */
    public ParticleEngine(ParticleFactory factory, int[] drawables, int[] sizes, int count) {
        this.factory = factory;
        this.drawables = drawables;
        this.sizes = sizes;
        this.count = count;
    }

    /** Sizes the area; particles made for another size are dropped. */
    public void setSize(int width, int height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            particles.clear();
        }
    }

    public void update(long deltaMillis) {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            particle.update(deltaMillis);
            if (particle.isExpired()) {
                if (particle.isRepeating() || particle.isLooping()) {
                    particle.init();
                } else {
                    it.remove();
                }
            }
        }
        if (width > 0 && height > 0 && particles.size() < count) {
            particles.add(factory.createParticle(drawables, new int[] {width, height}, sizes, 1, new int[] {1}));
        }
    }

    public List<Particle> getParticles() {
        return particles;
    }

    public int[] getDrawables() {
        return drawables;
    }
}
