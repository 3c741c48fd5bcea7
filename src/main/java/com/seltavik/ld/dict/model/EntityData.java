/*
 * Write-only bean: fields are set one at a time and read back only through toMap, which packs them
 * for the server write.
 */
package com.seltavik.ld.dict.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A favourite as written to the user's server collection.
 */
public class EntityData {

    /**
     * Stays 0, and the strings stay null, when a setter is skipped; toMap writes those defaults
     * unchanged.
     */
    private int entityId;
    private String entityName;
    private String entityDescription;
    private String entityType;
    private String language;
    private String appId;

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    // "entity_id" is read back as an int when the favourites are reconciled.
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // entityId is autoboxed to an Integer here; the other five values are Strings or null.
        map.put("entity_id", entityId);
        map.put("entity_name", entityName);
        map.put("entity_description", entityDescription);
        map.put("entity_type", entityType);
        map.put("language", language);
        map.put("app_id", appId);
        return map;
    }
}
