package utility;

/**
 * Stand-in for the list of the maker's other apps: the scenes only hold a field of this type and
 * call nothing on it.
 */
public class C_MyAppShow {
}
