// Stand-in for the game's Entity (see README): position, rotation, pose, level and data attachments.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    /** The position at the start of the current tick. */
    public double xo;
    public double yo;
    public double zo;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Pose pose = Pose.STANDING;
    private boolean shiftKeyDown;
    /**
     * Starts on the ground here; the game's entities start with this false until movement sets it.
     */
    private boolean onGround = true;
    private RemovalReason removalReason;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * A literal of the raw type name here; the game gives the custom name if one is set, else the
     * type's translatable description.
     */
    public Component getName() {
        return Component.literal(type.toString());
    }

    public Component getDisplayName() {
        return getName();
    }

    /**
     * Only counts the tick and keeps the old position and rotation here; the game's tick also runs
     * the base update for fire, fluids and portals.
     */
    public void tick() {
        tickCount++;
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    // -- position and rotation ------------------------------------------------

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return pose == Pose.CROUCHING ? type.getHeight() * 0.83F : type.getHeight();
    }

    /**
     * 0.85 of the box height for every entity; the game gives players their own eye height, 1.62
     * standing, where this yields 1.53.
     */
    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** The unit vector the entity looks along, from its pitch and yaw in degrees. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    /** The horizontal direction the entity faces (yaw 0 is south, 90 west, 180 north, 270 east). */
    public Direction getDirection() {
        int quarter = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        this.deltaMovement = new Vec3(dx, dy, dz);
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    // -- pose and flags --------------------------------------------------------

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isCrouching() {
        return pose == Pose.CROUCHING;
    }

    public boolean isSpectator() {
        return false;
    }

    // Added by the render helper: read into EntityRenderState.isInvisible.
    private boolean invisible;

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /**
     * Always false here, as riding is not modelled; the game checks for a vehicle.
     */
    public boolean isPassenger() {
        return false;
    }

    // -- life cycle ------------------------------------------------------------

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.removalReason = reason;
        if (level != null) {
            level.onEntityRemoved(this);
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    // -- saving ----------------------------------------------------------------

    /** Writes position, rotation, UUID, the subclass data and the serializable data attachments. */
    public void saveWithoutId(ValueOutput output) {
        // The game writes rotation as one Rotation pair and the UUID as an int array, plus motion
        // and other keys this stub leaves out.
        output.store("Pos", Vec3.CODEC, position());
        output.putFloat("YRot", yRot);
        output.putFloat("XRot", xRot);
        output.putString("UUID", uuid.toString());
        addAdditionalSaveData(output);
        saveAttachments(output);
    }

    public void load(ValueInput input) {
        input.read("Pos", Vec3.CODEC).ifPresent(this::setPos);
        yRot = input.getFloatOr("YRot", 0.0F);
        xRot = input.getFloatOr("XRot", 0.0F);
        input.getString("UUID").ifPresent(s -> uuid = UUID.fromString(s));
        readAdditionalSaveData(input);
        loadAttachments(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    protected void saveAttachments(ValueOutput output) {
        writeAttachments(output);
    }

    protected void loadAttachments(ValueInput input) {
        readAttachments(input);
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }
    }
}
