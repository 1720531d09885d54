package value;

/**
 * The data a chart element is drawn for.
 */
public class ChartValue {
}
