/*
 * Groups several contracts into one interface and holds one shared PriceFormatter. Interface
 * fields are implicitly public static final, so every implementer sees the same instance.
 */
package app.web.format;

import app.device.id.WebPrerenderBridge;

import app.config2.Defaults;

import app.service.ServiceLocator;

import app.log.Logger;

import app.module.ModuleContract;

import app.extension.core.ExtensionCoreContract;

import app.extension.config.ExtensionConfigContract;

import ui.dialog.config.DialogConfig;

public interface PriceFormatterContract extends ServiceLocator, WebPrerenderBridge, ModuleContract, DialogConfig, Defaults, Logger, ExtensionCoreContract, ExtensionConfigContract {

    PriceFormatter priceFormatter = new PriceFormatter();
}
