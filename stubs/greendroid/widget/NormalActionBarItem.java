package greendroid.widget;

/**
 * Stand-in for GreenDroid's NormalActionBarItem (GreenDroid is served by no registry).
 */
public class NormalActionBarItem extends ActionBarItem {
}
