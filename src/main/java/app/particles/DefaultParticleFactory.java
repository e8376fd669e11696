/*
 * Default factory for ParticleEngine that builds each particle as an EmitterParticle, passing all
 * five arguments through unchanged.
 */
package app.particles;

public final class DefaultParticleFactory extends ParticleEngine.ParticleFactory {

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        return new EmitterParticle(drawables, coordinates, sizes, image, text);
    }
}
