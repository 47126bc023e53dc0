/*
 * Four scan phases: position probe, position adjust, timing pattern, and DEFAULT last.
 */
package unnamed;

public enum ScanPhase {
   POSITION_PROBE,
   POSITION_ADJUST,
   TIMING_PATTERN,
   DEFAULT,
}
