/*
 * Holds a push-notification registration and writes it into a GraphQL request: a registration id,
 * a numeric user id, an optional instance id, an app and a Platform. The Builder collects the
 * fields, build() rejects a null regId, app or platform, and the resulting object never changes.
 * Its marshaller writes the fields in a fixed order and sends instanceId only when its Input was
 * defined. equals() and hashCode() cover all five fields, and the hash is computed once and
 * cached.
 */
package app.graphql.input;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


public final class PushRegistrationInput implements InputType {
  private final String regId;

  private final int userId;

  private final Input<String> instanceId;

  private final String app;

  private final Platform platform;

  private transient volatile int cachedHash;

  /**
   * Set after cachedHash; because both are volatile, a thread that reads true also sees the stored
   * hash.
   */
  private transient volatile boolean hashCodeCached;

  PushRegistrationInput(String regId, int userId, Input<String> instanceId, String app,
                        Platform platform) {
    this.regId = regId;
    this.userId = userId;
    this.instanceId = instanceId;
    this.app = app;
    this.platform = platform;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The wire keys spell the id fields with an uppercase "ID" (regID, userID, instanceID),
        // unlike the Java field names.
        writer.writeString("regID", PushRegistrationInput.this.regId);
        writer.writeInt("userID", PushRegistrationInput.this.userId);
        // optional field, written only when it was set
        if (PushRegistrationInput.this.instanceId.defined) {
          writer.writeString("instanceID", PushRegistrationInput.this.instanceId.value);
        }
        writer.writeString("app", PushRegistrationInput.this.app);
        // Sends the constant's rawValue() string; when the object comes from the Builder, build()
        // has already rejected a null platform.
        writer.writeString("platform", PushRegistrationInput.this.platform.rawValue());
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PushRegistrationInput) {
      PushRegistrationInput that = (PushRegistrationInput) o;
      return this.regId.equals(that.regId)
       && this.userId == that.userId
       && this.instanceId.equals(that.instanceId)
       && this.app.equals(that.app)
       && this.platform.equals(that.platform);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      h *= 1000003;
      h ^= regId.hashCode();
      h *= 1000003;
      // The int is XORed in directly, with no hashCode() call; for userId 5, only the two bits of
      // the running value that 5 sets are flipped.
      h ^= userId;
      h *= 1000003;
      h ^= instanceId.hashCode();
      h *= 1000003;
      h ^= app.hashCode();
      h *= 1000003;
      h ^= platform.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    private String regId;

    private int userId;

    /**
     * Stays absent unless instanceId(...) is called, so by default the marshaller omits the
     * instanceID key.
     */
    private Input<String> instanceId = Input.absent();

    private String app;

    private Platform platform;

    Builder() {
    }

    public Builder regId(String regId) {
      this.regId = regId;
      return this;
    }

    public Builder userId(int userId) {
      this.userId = userId;
      return this;
    }

    public Builder instanceId(String instanceId) {
      // fromNullable marks the wrapper defined even for null, so any call here puts instanceID
      // into the request.
      this.instanceId = Input.fromNullable(instanceId);
      return this;
    }

    public Builder app(String app) {
      this.app = app;
      return this;
    }

    public Builder platform(Platform platform) {
      this.platform = platform;
      return this;
    }

    public PushRegistrationInput build() {
      // userId is a primitive, so it is not passed to Utils.checkNotNull and is 0 when never set.
      Utils.checkNotNull(regId, "regID == null");
      Utils.checkNotNull(app, "app == null");
      Utils.checkNotNull(platform, "platform == null");
      return new PushRegistrationInput(regId, userId, instanceId, app, platform);
    }
  }
}
