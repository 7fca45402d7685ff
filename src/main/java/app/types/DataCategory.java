/*
 * Two data categories: the app's own data and user data.
 */
package app.types;

public enum DataCategory {
    APP_DATA,
    USER_DATA
}
