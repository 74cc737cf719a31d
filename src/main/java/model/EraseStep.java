package model;

/**
 * One erase history step: id is the step's index as text and names its image step/IMG_<id>.png.
 */
public final class EraseStep {
    public String id;
}
