/*
 * Severities that ChannelLogger maps onto java.util.logging levels.
 */
package app.rpc

enum class LogLevel { DEBUG, INFO, WARNING, ERROR }
