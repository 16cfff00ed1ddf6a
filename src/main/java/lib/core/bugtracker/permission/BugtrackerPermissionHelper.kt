/*
 * Declares an empty marker interface with no members for types to implement.
 */
package lib.core.bugtracker.permission

interface BugtrackerPermissionHelper
