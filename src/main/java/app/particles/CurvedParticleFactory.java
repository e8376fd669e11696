package app.particles;

public final class CurvedParticleFactory extends ParticleEngine.ParticleFactory {

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // Always builds a CurvedParticle from the first three arguments.
        return new CurvedParticle(drawables, coordinates, sizes);
    }
}
