package com.dalderel.simstone3.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Body outlines read from a JSON file such as gfx/stones/1.json:
 * {"rigidBodies": [{"name": "stone", "origin": {"x": .5, "y": .35},
 *   "polygons": [[{"x": 0, "y": 0}, ...], ...], "circles": [{"cx": .5, "cy": .5, "r": .1}]}]}
 * Coordinates are fractions of the body's width; each polygon is convex with 3 to 8 points.
 * attachFixture scales them by the given width around the origin and adds one fixture per shape.
 */
public class StoneDefinition {
    private final JsonValue root;

    public StoneDefinition(FileHandle file) {
        root = new JsonReader().parse(file);
    }

    /**
     * Every shape gets its own fixture from the same fixtureDef. Only its shape field is
     * overwritten, so friction, density and filter apply alike to each. An unknown name throws
     * before any fixture is added.
     */
    public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale) {
        JsonValue def = null;
        for (JsonValue b : root.get("rigidBodies")) {
            // There is no break, so when two bodies share a name the last one in the file is used.
            if (name.equals(b.getString("name"))) def = b;
        }
        if (def == null) throw new IllegalArgumentException("No body named " + name);
        float ox = def.get("origin").getFloat("x"), oy = def.get("origin").getFloat("y");
        if (def.has("polygons")) {
            for (JsonValue polygon : def.get("polygons")) {
                Vector2[] vertices = new Vector2[polygon.size];
                int i = 0;
                for (JsonValue point : polygon) {
                    // With origin (.5, .35) and scale 2, the point (1, 0) becomes (1, -0.7) in
                    // body units.
                    vertices[i++] = new Vector2((point.getFloat("x") - ox) * scale, (point.getFloat("y") - oy) * scale);
                }
                PolygonShape shape = new PolygonShape();
                shape.set(vertices);
                fixtureDef.shape = shape;
                body.createFixture(fixtureDef);
                // Box2D copies the shape into the fixture, so the native shape is freed right
                // after each fixture is made.
                shape.dispose();
            }
        }
        if (def.has("circles")) {
            for (JsonValue circle : def.get("circles")) {
                CircleShape shape = new CircleShape();
                shape.setPosition(new Vector2((circle.getFloat("cx") - ox) * scale, (circle.getFloat("cy") - oy) * scale));
                // Only the centre is shifted by the origin; the radius is just scaled.
                shape.setRadius(circle.getFloat("r") * scale);
                fixtureDef.shape = shape;
                body.createFixture(fixtureDef);
                shape.dispose();
            }
        }
    }
}
