/*
 * Factory for ParticleEngine that builds each particle as an AltParticle, passing all five
 * arguments through unchanged.
 */
package app.particles;

public final class AltParticleFactory extends ParticleEngine.ParticleFactory {

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        return new AltParticle(drawables, coordinates, sizes, image, text);
    }
}
