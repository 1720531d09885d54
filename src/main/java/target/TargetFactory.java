package target;

/**
 * Makes the targets that loaded images go to.
 */
public class TargetFactory {
}
