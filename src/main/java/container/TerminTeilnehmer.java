package container;

/**
 * Further participant of an appointment, beyond the main and the second Behandelnder.
 */
public class TerminTeilnehmer {
}
