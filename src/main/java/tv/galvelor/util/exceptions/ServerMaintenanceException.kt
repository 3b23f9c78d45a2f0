package tv.galvelor.util.exceptions

/**
 * This class is used to notify exception caused by Server Maintenance.
 */
class ServerMaintenanceException : RuntimeException() {
	/**
	 * Gives a fixed text in place of the null message of the no-argument constructor.
	 */
	override val message: String = "Server Maintenance"
}
