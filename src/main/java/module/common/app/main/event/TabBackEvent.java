package module.common.app.main.event;

/**
 * Asks the main tab screen to go back to its tab from a screen that keeps itself open on back.
 */
public class TabBackEvent {
}
