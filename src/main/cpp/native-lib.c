/*
 * The native library that MyApplication loads at start-up. No Java code of the app declares a
 * native method, so the library exports nothing.
 */
