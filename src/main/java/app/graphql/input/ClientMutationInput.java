/*
 * Wraps a single required clientMutationId for a GraphQL mutation. The Builder rejects null in
 * build(), marshaller() writes the one field, and equals() and hashCode() compare and hash it,
 * with the hash kept in the volatile pair of fields after its first computation.
 */
package app.graphql.input;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


public final class ClientMutationInput implements InputType {
  private final String clientMutationId;

  private transient volatile int cachedHash;

  private transient volatile boolean hashCodeCached;

  ClientMutationInput(String clientMutationId) {
    this.clientMutationId = clientMutationId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // A new marshaller is returned on each call, and it reads this instance's field only when
    // marshal runs.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("clientMutationId", ClientMutationInput.this.clientMutationId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientMutationInput) {
      ClientMutationInput that = (ClientMutationInput) o;
      return this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      h *= 1000003;
      // Worked case: with clientMutationId "a" (hashCode 97), h becomes 1000003 ^ 97 = 999970, and
      // that value is stored and returned on every later call.
      h ^= clientMutationId.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    private String clientMutationId;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public ClientMutationInput build() {
      // Throws before construction when the id was never set, which lets equals() and hashCode()
      // dereference it freely.
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return new ClientMutationInput(clientMutationId);
    }
  }
}
