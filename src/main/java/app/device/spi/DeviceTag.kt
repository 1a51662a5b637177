/*
 * Empty marker interface; implementing it requires no methods or properties.
 */
package app.device.spi

interface DeviceTag
