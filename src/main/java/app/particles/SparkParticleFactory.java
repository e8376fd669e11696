package app.particles;

public final class SparkParticleFactory extends ParticleEngine.ParticleFactory {

    private final int type;

    public SparkParticleFactory(int type) {
        this.type = type;
    }

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // Builds a SparkParticle of this factory's type from the first three arguments.
        return new SparkParticle(type, drawables, coordinates, sizes);
    }
}
