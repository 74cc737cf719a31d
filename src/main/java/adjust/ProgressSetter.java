package adjust;

/**
 * Sets one GPUImage filter's strength from a 0..100 percentage.
 */
public interface ProgressSetter {
    void setProgress(int percentage);
}
