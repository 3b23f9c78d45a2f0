package tv.galvelor.util.exceptions

/**
 * This class is used to notify exception caused by Bad Gateway.
 */
class BadGatewayException : RuntimeException()
