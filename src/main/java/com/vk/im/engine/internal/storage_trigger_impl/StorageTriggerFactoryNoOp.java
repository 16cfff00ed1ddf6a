/*
 * Factory singleton that hands out no storage triggers: create returns null for every requested
 * class, so callers never receive a trigger object.
 */
package com.vk.im.engine.internal.storage_trigger_impl;

import com.vk.im.engine.internal.storage.StorageTrigger;
import com.vk.im.engine.internal.storage.StorageTriggerFactory;

/**
 * Реализация {@link StorageTriggerFactory}, которая выключает все триггеры.
 */
public final class StorageTriggerFactoryNoOp implements StorageTriggerFactory
{
    public static StorageTriggerFactoryNoOp instance;

    static {
        instance = new StorageTriggerFactoryNoOp();
    }

    private StorageTriggerFactoryNoOp() {}

    @Override
    public <T> StorageTrigger<T> create(Class<T> clazz)
    {
        // Null regardless of clazz.
        return null;
    }
}
