package com.torlanex.ibaby.common.im.runtimepermissions;

/**
 * Outcome of a permission check; NOT_FOUND means the user must still be asked.
 */
enum Permissions {
    /**
     * Permission has been granted
     */
    GRANTED,

    /**
     * Permission has been denied
     */
    DENIED,

    /**
     * User must be asked for permission
     */
    NOT_FOUND

}
