/*
 * Carries the email, password and clientMutationId of a sign-in mutation. All three are required:
 * build() checks them for null in the order email, password, clientMutationId, so the exception
 * message names the first one missing. marshaller() writes them in that same order, and equals()
 * and hashCode() compare and mix all three, caching the hash after its first computation.
 */
package app.graphql.input;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


public final class SignInInput implements InputType {
  private final String email;

  private final String password;

  private final String clientMutationId;

  private transient volatile int cachedHash;

  /**
   * Guards the cache; it is set only after cachedHash, so a thread that reads true from this
   * volatile flag sees the stored value.
   */
  private transient volatile boolean hashCodeCached;

  SignInInput(String email, String password, String clientMutationId) {
    this.email = email;
    this.password = password;
    this.clientMutationId = clientMutationId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("email", SignInInput.this.email);
        writer.writeString("password", SignInInput.this.password);
        writer.writeString("clientMutationId", SignInInput.this.clientMutationId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignInInput) {
      SignInInput that = (SignInInput) o;
      // Short-circuits on the first field that differs, checking email first.
      return this.email.equals(that.email)
       && this.password.equals(that.password)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      h *= 1000003;
      h ^= email.hashCode();
      h *= 1000003;
      // The multiply before each XOR keeps the field positions distinct, so swapping the email and
      // password values usually changes the hash.
      h ^= password.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    private String email;

    private String password;

    private String clientMutationId;

    Builder() {
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public SignInInput build() {
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(password, "password == null");
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return new SignInInput(email, password, clientMutationId);
    }
  }
}
