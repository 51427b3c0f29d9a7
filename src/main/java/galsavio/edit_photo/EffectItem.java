package galsavio.edit_photo;

/**
 * An entry of the effect and overlay lists; no line reads a member of it.
 */
public class EffectItem {
}
