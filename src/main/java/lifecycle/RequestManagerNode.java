package lifecycle;

/**
 * Place of a request manager in the tree of screens; the application's manager is the root.
 */
public class RequestManagerNode {
}
