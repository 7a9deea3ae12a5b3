package greendroid.widget;

/**
 * Stand-in for GreenDroid's QuickActionBar (GreenDroid is served by no registry): only a field type
 * here.
 */
public class QuickActionBar {
}
