package tv.galvelor.util.exceptions

/**
 * This class is used to notify exception caused by Kill Switch.
 */
class KillSwitchException : RuntimeException()
