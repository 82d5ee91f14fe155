package module.common.app.main.event;

/**
 * Asks the main tab screen to show its first (home) tab.
 */
public class HomeJumpEvent {
}
