package com.daldavel.module;

/**
 * Base of a module that follows the app's state. The module here reacts to no state change.
 */
public class AppStateAdapter {
}
