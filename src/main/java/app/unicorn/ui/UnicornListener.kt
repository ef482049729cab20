package app.unicorn.ui

/**
 * Listener handed to the entry delay switch view; the view reports nothing through it yet.
 */
interface UnicornListener
