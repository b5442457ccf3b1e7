package net.minecraft;

/**
 * Stand-in for the entity render dispatcher (EntityRenderDispatcher): the check the world renderer
 * makes before it draws an entity. There is no view frustum here, so every entity is in view.
 */
public class class_898 {
    public boolean shouldRender(class_1297 entity) {
        return true;
    }
}
