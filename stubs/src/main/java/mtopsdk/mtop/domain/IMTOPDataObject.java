// Stand-in for mtopsdk (mtopsdk.mtop.domain.IMTOPDataObject): marks an mtop request or data object.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
