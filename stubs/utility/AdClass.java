package utility;

/**
 * Stand-in for the ad banner: the scenes only hold a field of this type and call nothing on it.
 */
public class AdClass {
}
