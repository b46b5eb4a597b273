// Stand-in for the mtop SDK's marker for request and response beans (mtopsdk.mtop.domain.IMTOPDataObject).
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
