package app.common.base.core.event;

/**
 * Posted on the event bus after the user's account is closed and the login state is cleared.
 */
public class LogoutEvent {
}
