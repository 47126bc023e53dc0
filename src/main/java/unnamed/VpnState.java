/*
 * Six connection states, from OFF through CONNECTING and CONNECTED to TURBO, then TRIAL_EXPIRED
 * and ERROR.
 */
package unnamed;

public enum VpnState {
   OFF,
   CONNECTING,
   CONNECTED,
   TURBO,
   TRIAL_EXPIRED,
   ERROR,
}
