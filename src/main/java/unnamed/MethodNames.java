/*
 * Groups fixed method-name strings as interface constants, which are implicitly public, static and
 * final, so other code can refer to them instead of repeating the literals.
 */
package unnamed;

public interface MethodNames {
    String showAutoPermissionDialogName = "showAutoPermissionDialog";
    String componentDidMountName = "componentDidMount";
    String trafficReceiveCoinName = "trafficComponentReceiveCoin";
    String trafficDidMountName = "trafficComponentDidMount";
    String statusBarName = "getStatusBar";
    String signInDialogName = "signInDialog";
    String newSignInDialogName = "NewSignInDialog";
    String displayMetricsName = "getDisplayMetrics";
    String ownerJumpProtocolName = "ownerJumpProtocol";
}
