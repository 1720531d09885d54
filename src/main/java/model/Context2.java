package model;

/**
 * Settings of a chart.
 */
public class Context2 {
}
