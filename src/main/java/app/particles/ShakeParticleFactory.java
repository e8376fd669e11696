package app.particles;

public final class ShakeParticleFactory extends ParticleEngine.ParticleFactory {

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // Always builds a ShakeParticle from the first three arguments.
        return new ShakeParticle(drawables, coordinates, sizes);
    }
}
