package galsavio.edit_photo;

/**
 * An entry of the share list; no line reads a member of it.
 */
class AppItem {
}
