package model;

/**
 * Settings of a chart.
 */
public class ChartSettings {
}
